package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ObjectFactory2;

/**
 * Creates empty HotQuestionItem objects; the shared instance lives in ObjectFactory.
 */
public class HotQuestionItemFactory implements ObjectFactory2<HotQuestionItem> {

	HotQuestionItemFactory() {

	}

	@Override
	public HotQuestionItem createNew() {
		return new HotQuestionItem();
	}

}
