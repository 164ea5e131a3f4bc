/*
 * Loads the native library when the class is first used, and each companion helper creates a new
 * instance and returns one string from native code.
 */
package com.braririo.core.jni

class SecureManager {
    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        fun jniString(): String = SecureManager().stringFromJNI()
        fun uoOne(): String = SecureManager().uObiOne()
        fun poOne(): String = SecureManager().pObiOne()
    }

    external fun stringFromJNI(): String
    external fun uObiOne(): String
    external fun pObiOne(): String
}
