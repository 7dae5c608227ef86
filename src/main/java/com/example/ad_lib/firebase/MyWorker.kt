package com.example.ad_lib.firebase

import security.StringDecryptor

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

class MyWorker(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // Do the work here
        Log.d(TAG, StringDecryptor.decrypt("", ""))
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }

    companion object {
        @JvmField
        val TAG = StringDecryptor.decrypt("", "")
    }
}
