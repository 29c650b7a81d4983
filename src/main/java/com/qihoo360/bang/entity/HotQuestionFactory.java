package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ObjectFactory2;

/**
 * Creates empty HotQuestion objects; the shared instance lives in ObjectFactory.
 */
class HotQuestionFactory implements ObjectFactory2<HotQuestion> {

	@Override
	public HotQuestion createNew() {
		return new HotQuestion();
	}

}
