package com.soltanor.android.texthighlighter;

public final class R {
    public final static class string {
        public final static int app_name = 0x7f120021;

        private string() {
        }
    }

    private R() {
    }
}
