package com.galvivo.module;

import androidx.fragment.app.Fragment;

/**
 * The page of a category-mode home tab; its content is not part of this code.
 */
public class FragmentMoviesCategory extends Fragment {
}
