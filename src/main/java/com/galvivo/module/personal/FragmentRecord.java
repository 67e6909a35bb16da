/*
 * start opens RecordActivity, which shows a new FragmentRecord as its whole content.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The watch-history page; its content is not part of this code.
 */
public class FragmentRecord extends Fragment {

    public static void start(Context context) {
        // No new-task flag is added, so the context passed must be one that can start an activity
        // this way, such as an activity.
        context.startActivity(new Intent(context, RecordActivity.class));
    }

    public static class RecordActivity extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only on first creation: after recreation the fragment manager restores the page
            // itself, and adding it again would stack a duplicate.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentRecord()).commit();
            }
        }
    }
}
