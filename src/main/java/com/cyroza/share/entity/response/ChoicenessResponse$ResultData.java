package com.cyroza.share.entity.response;

import java.util.List;

/**
 * One page of topics. In the sample, Total 5 with PageSize 20 fits entirely on PageIndex 1.
 */
public class ChoicenessResponse$ResultData {
	
	/*
	 *   "ResultData":{
    "Total": 5,    //总数据量
    "PageIndex": 1, //页码
    "PageSize": 20, //每页数量
    "Data":[             //查询数据
      {
         "CreatedTime":"", //创建时间
         "TopicId":"", //话题ID
         "IsInStore":false, //是否关联店铺
         "Type":"", //话题类型
         "TopicData":{ //此Object在话题类型为1时使用
            "Product":{ 
				改为ChoicenessResponse$ResultData$ProductTotalData$ProductDetailData类
			}
          }
      }
    ]
  }
	 */
	
	public int Total;
	public int PageIndex;
	public int PageSize;
	public List<ChoicenessResponse$ResultData$ProductTotalData> Data;

}
