/*
 * Builds its view in code as a vertical RecyclerView with no layout file. Subclasses and callers
 * reach that list through listHolder.
 */
package com.galvivo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A page whose view is one list.
 */
public class BaseListFragment extends Fragment {
    public final ListHolder listHolder = new ListHolder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // listHolder.recyclerView is null until onCreateView runs, and after each view recreation
        // it points at the newest list.
        listHolder.recyclerView = new RecyclerView(inflater.getContext());
        listHolder.recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return listHolder.recyclerView;
    }

    public static class ListHolder {
        public RecyclerView recyclerView;
    }
}
