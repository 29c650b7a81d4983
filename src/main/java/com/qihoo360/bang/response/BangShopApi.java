/*
 * Fetches navigation data, shop lists, commodity lists and promotions from the server. Each method
 * returns parameterError without a request when its target is null. Otherwise it builds a
 * CommonParams, writes its query fields and issues a GET through getWithParams. Only on success
 * does it pass the target and a binder from ApiBinders to the result's read. Location and device
 * values come from AppGlobals.location, which must be set before any call.
 */
package com.qihoo360.bang.response;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.ServerUrls;
import com.qihoo360.bang.entity.BangShopInfo;
import com.qihoo360.bang.entity.BangShopNav;
import com.qihoo360.bang.entity.CommodityInfo;
import com.qihoo360.bang.entity.Promotion;
import com.qihoo360.bang.entity.ShopInfo;
import com.qihoo360.bang.util.StringUtils;

import java.util.List;

public class BangShopApi extends ApiClient
{
	private static final boolean DEBUG = false;

	private static final String TAG = BangShopApi.class.getSimpleName();
	private final int DEFAULT_COUNT = 300;

	public BaseResult fetchNav(BangShopNav nav)
	{
		BaseResult rst;
		if(nav == null)
		{
			rst = BaseResult.parameterError;
		}
		else
		{
			// The boolean constructor skips initCommonParams, so only the fields written below are
			// sent.
			CommonParams params = new CommonParams(false);
			params.writeString(ParamKeys.CITY, getCityName());
			
			rst = getWithParams(params, ServerUrls.getNavUrl());

			if(rst.isSuccess())
			{
				rst.read(nav, ApiBinders.navBinder);
			}
		}

		return rst;
	}
	
	public BaseResult searchBangShops(List<BangShopInfo> bangShopInfoList,
			String fCate, String sCate, String district, double near,
			String queryFromShop)
	{
		BaseResult rst;
		if(bangShopInfoList == null)
		{
			rst = BaseResult.parameterError;
		}
		else
		{
			CommonParams params = new CommonParams(false);
			params.writeString(ParamKeys.FCATE, fCate);
			params.writeString(ParamKeys.SCATE, sCate);
			params.writeString(ParamKeys.DISTRICT, district);
			params.writeString(ParamKeys.CITY, getCityName());

			// This request names its coordinates "longitude" and "latitude", while
			// searchCommodities sends them as "lon" and "latit".
			params.writeDouble("longitude", AppGlobals.location.getLongitude());
			params.writeDouble(ParamKeys.LATITUDE, AppGlobals.location.getLatitude());
			params.writeDouble("near", near);
			params.writeString("activity", queryFromShop);
			
			rst = getWithParams(params, ServerUrls.getSelectUrl());

			if(rst.isSuccess())
			{
				rst.read(bangShopInfoList, ApiBinders.bangShopBinder);
			}
		}

		return rst;
	}
	
	private String getCityName()
	{
		// When StringUtils.isEmpty reports the selected city empty, the located city is kept;
		// otherwise the selection replaces it.
		String selected = AppGlobals.location.getSelectCity();
		String city = AppGlobals.location.getCity();
		if (!StringUtils.isEmpty(selected)) 
		{
			city = selected;
		}
		return city;
	}
	
	public BaseResult searchCommodities(List<CommodityInfo> commodityList,
			String query, String city, String district)
	{
		BaseResult rst;
		if(commodityList == null)
		{
			rst = BaseResult.parameterError;
		}
		else
		{
			CommonParams params = new CommonParams(false);
			params.writeString(ParamKeys.QUERY, query);
			// Uses the caller's city as given, not getCityName.
			params.writeString(ParamKeys.CITY, city);
			params.writeString(ParamKeys.DISTRICT, district);

			params.writeDouble("lon", AppGlobals.location.getLongitude());
			params.writeDouble("latit", AppGlobals.location.getLatitude());

			rst = getWithParams(params, ServerUrls.getTcbOneBoxUrl());

			if(rst.isSuccess())
			{
				rst.read(commodityList, ApiBinders.commodityBinder);
			}
		}

		return rst;
	}

	public BaseResult searchShops(List<ShopInfo> shopList,
			String query, String district)
	{
		BaseResult rst;
		if(shopList == null)
		{
			rst = BaseResult.parameterError;
		}
		else
		{
			CommonParams params = new CommonParams(false);
			params.writeString(ParamKeys.QUERY, query);
			// Sends the located city directly, without the selected-city preference that
			// getCityName applies.
			params.writeString(ParamKeys.CITY, AppGlobals.location.getCity());
			params.writeString(ParamKeys.DISTRICT, district);
			// DEFAULT_COUNT, 300, goes out as the "count" parameter.
			params.writeInt("count", DEFAULT_COUNT);

			rst = getWithParams(params, ServerUrls.getNearbyShopUrl());

			if(rst.isSuccess())
			{
				rst.read(shopList, ApiBinders.shopInfoBinder);
			}
		}

		return rst;
	}

	/**
	 * 获取推荐列表
	 */
	public BaseResult fetchPromotions(List<Promotion> promotionList) 
	{
		BaseResult rst;
		if(promotionList == null)
		{
			rst = BaseResult.parameterError;
		}
		else
		{
			CommonParams params = new CommonParams(false);
			params.writeString("model", AppGlobals.location.getModel());
			params.writeString("version", AppGlobals.location.getVersionName());

			rst = getWithParams(params, ServerUrls.getHomeUrl());

			if(rst.isSuccess())
			{
				rst.read(promotionList, ApiBinders.promotionBinder);
			}
		}

		return rst;
	}
}
