package com.sky.kirikanirobible.view

// 아무런 반응도 하지 않는 메소드 입니다.
object MenuScreenEmptyAction: () -> Unit {
    /**
     * Does nothing. Use it wherever a () -> Unit is required but no action should run.
     */
    override fun invoke() {

    }
}
