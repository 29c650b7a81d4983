/*
 * Item factory that returns a fresh, empty ServiceCategory on each createNew call.
 */
package com.qihoo360.bang.entity;

import com.qihoo360.bang.base.store.ItemFactory;

public class BangShopCatFactory implements ItemFactory<ServiceCategory> {
	BangShopCatFactory() {

	}

	@Override
	public ServiceCategory createNew() {
		return new ServiceCategory();
	}

}
