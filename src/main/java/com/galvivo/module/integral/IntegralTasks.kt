/*
 * A Kotlin object: getInstance returns its single instance, and postTask forwards the runnable to
 * MainHandler's post.
 */
package com.galvivo.module.integral

import task.MainHandler

/**
 * Queues tasks to run on the main thread after the current one.
 */
object IntegralTasks {

    fun getInstance(): IntegralTasks = this

    fun postTask(task: Runnable) {
        MainHandler.getInstance().post(task)
    }
}
