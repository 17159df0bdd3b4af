/*
 * Stores and reads key-value pairs in the private preferences file named "Cache". Each method
 * reopens that file through the given Context and keeps the handle in the class's fields, so no
 * setup call is needed before any method. Writes go through an editor and commit, and catch and
 * print any exception. Reads return a fixed default when the key is absent.
 */
package com.sky.kirikanirobible.view

import android.content.Context
import android.content.SharedPreferences

// Handel Storage
class SharedHelper {

    var sharedPreferences: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    fun putString(context: Context, key: String?, value: String?) {
       try{
       sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
       editor = sharedPreferences!!.edit()
       editor?.putString(key, value)
       // Commit writes to storage before returning; its success result is ignored.
       editor?.commit()
       }catch(e: Exception){e.printStackTrace()}
    }

    fun getString(contextGetKey: Context, key: String?): String? {
        sharedPreferences =  contextGetKey.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
        // An absent key yields an empty string, not null.
        return sharedPreferences!!.getString(key, "")
    }

    fun putLong(context: Context, key: String?, value: Long?) {
      try{
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
        editor = sharedPreferences!!.edit()
        // A null value leaves the key unchanged, but the empty edit is still committed.
        if (value != null) {
            editor?.putLong(key,value)
        }
        editor?.commit()
      }catch(e: Exception){e.printStackTrace()}
    }

    fun getLong(contextGetKey: Context, key: String?): Long {
        sharedPreferences = contextGetKey.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
        // An absent key yields 0, so a stored 0 cannot be told apart from no value.
        return sharedPreferences!!.getLong(key, 0)
    }



    fun putInt(context: Context, key: String?, value: Int?) {
        try{

        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
        editor = sharedPreferences!!.edit()
        if (value != null) {
            editor?.putInt(key, value)
        }
        editor?.commit()

        }catch(e: Exception){e.printStackTrace()}
        }

    fun getInt(contextGetKey: Context, key: String?): Int {
        sharedPreferences = contextGetKey.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
        return sharedPreferences!!.getInt(key, 0)
    }

    fun putBoolean(context: Context, key: String?, value:Boolean?) {
        try{
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
        editor = sharedPreferences!!.edit()
        // A null value makes the !! throw; the catch below prints it and nothing is written.
        editor?.putBoolean(key, value!!)
        editor?.commit()
        }catch(e: Exception){e.printStackTrace()}
    }

    fun getBoolean(contextGetKey: Context, key: String): Boolean {
        sharedPreferences = contextGetKey.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
        return sharedPreferences!!.getBoolean(key, false)
    }

    fun clearSharedPreferences(context: Context) {
        sharedPreferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE)!!
    }


}
