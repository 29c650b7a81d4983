/*
 * Package-private factory that returns a new HotQuestion on each createNew call.
 */
package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ItemFactory;

class HotQuestionFactory implements ItemFactory<HotQuestion> {

	@Override
	public HotQuestion createNew() {
		return new HotQuestion();
	}

}
