package com.galvivo.module.feed;

import com.galvivo.base.BaseListFragment;

/**
 * The page of a tag-mode home tab; its content is not part of this code.
 */
public class FragmentRegularTag extends BaseListFragment {
}
