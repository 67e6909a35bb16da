/*
 * Registers the application with ActivityStack at process start, before any activity or config
 * read needs a context.
 */
package com.galvivo;

import android.app.Application;

import helper.ActivityStack;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityStack.init(this);
    }
}
