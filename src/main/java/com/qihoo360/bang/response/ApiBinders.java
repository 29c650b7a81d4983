/*
 * Holds one shared instance of each binder that copies response JSON into entity objects through
 * JsonReader. Most readObject methods set each field from its key and pass the field's current
 * value as the default, so a key missing from the response leaves that field as it was. Where
 * readList has a body, it hands the reader a key, an ObjectFactory and the binder itself, and
 * loadList then calls back into readObject once per array element. BangShopNavBinder reads its
 * nested data by delegating to categoryBinder and districtBinder.
 */
package com.qihoo360.bang.response;

import com.qihoo360.bang.base.store.ObjectListReader;
import com.qihoo360.bang.base.store.ObjectStore;
import com.qihoo360.bang.api.JsonReader;
import com.qihoo360.bang.entity.BangShopInfo;
import com.qihoo360.bang.entity.BangShopNav;
import com.qihoo360.bang.entity.CommodityInfo;
import com.qihoo360.bang.entity.Districts;
import com.qihoo360.bang.entity.HotQuestionItem;
import com.qihoo360.bang.entity.ObjectFactory;
import com.qihoo360.bang.entity.Promotion;
import com.qihoo360.bang.entity.ServiceCategory;
import com.qihoo360.bang.entity.ShopInfo;

import java.util.List;

public class ApiBinders 
{
	static final boolean DEBUG = false;

	/**
	 * Fixes the second and third type arguments of ObjectStore to JsonReader and CommonParams.
	 */
	interface ParamsBinder<T> extends ObjectStore<T, JsonReader, CommonParams>
	{
	}

	/**
	 * The binder classes have no fields, so one static instance of each serves every caller.
	 */
	static final ShopBinder shopInfoBinder = new ShopBinder();
	static final ServiceCategoryBinder categoryBinder = new ServiceCategoryBinder();
	static final DistrictBinder districtBinder = new DistrictBinder();
	static final BangShopNavBinder navBinder = new BangShopNavBinder();
	static final CommodityBinder commodityBinder = new CommodityBinder();
	static final BangShopBinder bangShopBinder = new BangShopBinder();
	static final PromotionBinder promotionBinder = new PromotionBinder();
	static final HotQuestionBinder hotQuestionBinder = new HotQuestionBinder();

	static class ShopBinder implements ObjectListReader<ShopInfo, JsonReader> 
	{
		@Override
		public void readObject(ShopInfo object, JsonReader input) 
		{
			if (null != object && null != input) 
			{
				// Keys are case-sensitive: this reads "shopID" through SHOP_ID_KEY, while
				// BangShopBinder reads "shopid" for a setter of the same name.
				object.setShopId(input.readInt(ParamKeys.SHOP_ID_KEY, object.getShopId()));
				object.setShopName(input.readString(ParamKeys.SHOP_NAME, object.getShopName()));
				object.setMapLat(input.readString(ParamKeys.MAP_LAT, object.getMapLat()));
				object.setMapLon(input.readString(ParamKeys.MAP_LON, object.getMapLon()));
				object.setAddrDetail(input.readString(ParamKeys.ADDR_DETAIL, object.getAddrDetail()));
				object.setLink(input.readString(ParamKeys.LINK, object.getLink()));
			}
		}

		@Override
		public void readList(List<ShopInfo> objs, JsonReader input) 
		{
			if (null != input && null != objs) 
			{
				// The array is read from "shop_data", a different key from the "shopdata" that
				// BangShopBinder uses.
				input.loadList(ParamKeys.SHOP_DATA_LIST, objs,
						ObjectFactory.shopListFactory, this);
			}
		}
	}

	static class ServiceCategoryBinder implements ObjectListReader<ServiceCategory, JsonReader> 
	{
		@Override
		public void readObject(ServiceCategory obj, JsonReader input) 
		{
			if (null != obj && null != input) 
			{
				obj.setfCateName(input.readString(ParamKeys.FCATE, obj.getfCateName()));
				// Replaces the list outright rather than keeping the old value, so an absent
				// "scate" key gives an empty list.
				obj.setsCateNameList(input.getStringList(ParamKeys.SCATE));
			}
		}

		@Override
		public void readList(List<ServiceCategory> objs, JsonReader input) 
		{
			if (null != input && null != objs) 
			{
				input.loadList(ParamKeys.CATE, objs, ObjectFactory.bangShopCatFactory, this);
			}
		}
	}

	static class DistrictBinder implements ObjectListReader<Districts, JsonReader> 
	{
		@Override
		public void readObject(Districts obj, JsonReader input) 
		{
			// Dereferences obj and input without a check, so both must be non-null.
			obj.setDisNameList(input.getStringList(ParamKeys.DISTRICT));
		}

		@Override
		public void readList(List<Districts> objs, JsonReader input) 
		{
		}
	}

	static class BangShopNavBinder implements ObjectListReader<BangShopNav, JsonReader> 
	{
		@Override
		public void readObject(BangShopNav obj, JsonReader input) 
		{
			if (null != obj && null != input) 
			{
				// Both nested reads are given this same reader, so their keys are looked up at the
				// top level of the nav object.
				input.read(obj.getBangShopCatList(), categoryBinder);
				input.read(obj.getDistricts(), districtBinder);
			}
		}

		@Override
		public void readList(List<BangShopNav> objs, JsonReader input) 
		{
		}
	}

	static class BangShopBinder implements ObjectListReader<BangShopInfo, JsonReader> 
	{
		@Override
		public void readObject(BangShopInfo object, JsonReader input) 
		{
			if (null != object && null != input) 
			{
				object.setAddr(input.readString(ParamKeys.ADDR, object.getAddr()));
				object.setCity(input.readString(ParamKeys.CITY, object.getCity()));
				object.setDiscuss(input.readInt(ParamKeys.DISCUSS, object.getDiscuss()));
				object.setDistance(input.readDouble(ParamKeys.DISTANCE, object.getDistance()));
				object.setDistrict(input.readString(ParamKeys.DISTRICT_NAME, object.getDistrict()));
				object.setLati(input.readDouble(ParamKeys.LATITUDE, object.getLati()));
				// Reads the longitude from the key "longtitude", as LONGTITUDE holds it.
				object.setLongti(input.readDouble(ParamKeys.LONGTITUDE, object.getLongti()));
				object.setMainbusi(input.readString(ParamKeys.MAIN_BUSI, object.getMainbusi()));
				object.setMobile(input.readString(ParamKeys.MOBILE, object.getMobile()));
				object.setName(input.readString(ParamKeys.NAME, object.getName()));
				object.setRank(input.readInt(ParamKeys.RANK, object.getRank()));
				object.setSale(input.readInt(ParamKeys.SALE, object.getSale()));
				object.setShopId(input.readInt(ParamKeys.SHOP_ID, object.getShopId()));
				object.setUrl(input.readString(ParamKeys.URL, object.getUrl()));
			}
		}

		@Override
		public void readList(List<BangShopInfo> objs, JsonReader input) 
		{
			if (null != input && null != objs) 
			{
				input.loadList(ParamKeys.SHOP_DATA, objs,
						ObjectFactory.bangShopInfoListFactory, this);
			}
		}
	}

	static class CommodityBinder implements ObjectListReader<CommodityInfo, JsonReader> 
	{
		@Override
		public void readObject(CommodityInfo object, JsonReader input) 
		{
			if (null != object && null != input) 
			{
				// COMMODITY_DISTANCE and DISTANCE hold the same key, "distance". Coordinates here
				// are read as strings through MAP_LAT_KEY and MAP_LON_KEY, unlike the doubles in
				// BangShopBinder.
				object.setDistance(input.readDouble(ParamKeys.COMMODITY_DISTANCE, object.getDistance()));
				object.setpName(input.readString(ParamKeys.PNAME, object.getpName()));
				object.setSalesNum(input.readInt(ParamKeys.SALES, object.getSalesNum()));
				object.setScores(input.readInt(ParamKeys.SCORE, object.getScores()));
				// Reads "shopname" in lowercase, not the "shopName" key that ShopBinder uses.
				object.setShopName(input.readString(ParamKeys.SHOP_NAME_LOWER, object.getShopName()));
				object.setTel(input.readString(ParamKeys.TEL, object.getTel()));
				object.setUrl(input.readString(ParamKeys.URL_KEY, object.getUrl()));
				object.setMapLat(input.readString(ParamKeys.MAP_LAT_KEY, object.getMapLat()));
				object.setMapLon(input.readString(ParamKeys.MAP_LON_KEY, object.getMapLon()));
				object.setRank(input.readInt(ParamKeys.RANK_KEY, object.getRank()));
			}
		}

		@Override
		public void readList(List<CommodityInfo> objs, JsonReader input) 
		{
			if (null != input && null != objs) 
			{
				input.loadList(ParamKeys.SHOP_COM_DATA, objs,
						ObjectFactory.commodityListFactory, this);
			}
		}
	}

	static class PromotionBinder implements ObjectListReader<Promotion, JsonReader> 
	{
		@Override
		public void readObject(Promotion obj, JsonReader input) 
		{
			if (null != obj && null != input) 
			{
				obj.setQuery(input.readString(ParamKeys.QUERY_PROMO, obj.getQuery()));
				obj.setUrl(input.readString(ParamKeys.URL_PROMO, obj.getUrl()));
			}
		}

		@Override
		public void readList(List<Promotion> objs, JsonReader input) 
		{
			if (null != input && null != objs) 
			{
				// Reads the "promotion" array; each element's QUERY_PROMO and URL_PROMO are the
				// plain keys "query" and "url".
				input.loadList(ParamKeys.PROMOTION, objs, ObjectFactory.promotionFactory, this);
			}
		}
	}

	static class HotQuestionBinder implements ObjectListReader<HotQuestionItem, JsonReader> 
	{
		@Override
		public void readObject(HotQuestionItem obj, JsonReader input) 
		{
			if (null != obj && null != input) 
			{
				obj.setDisplay(input.readString(ParamKeys.DISPLAY, obj.getDisplay()));
				obj.setQuery(input.readString(ParamKeys.QUERY_KEY, obj.getQuery()));
			}
		}

		@Override
		public void readList(List<HotQuestionItem> objs, JsonReader input) 
		{
			if (null != input && null != objs) 
			{
				input.loadList(ParamKeys.ITEM, objs, ObjectFactory.hotQuestionItemFactory, this);
			}
		}
	}
}
