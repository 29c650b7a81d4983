/*
 * Item factory that returns a new, empty HotQuestionItem on each createNew call.
 */
package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ItemFactory;

public class HotQuestionItemFactory implements ItemFactory<HotQuestionItem> {

	HotQuestionItemFactory() {

	}

	@Override
	public HotQuestionItem createNew() {
		return new HotQuestionItem();
	}

}
