/*
 * Holds the decoded quote records and the latest name as static state filled by DataParser, and
 * sends record requests through PacketSender. Loading the class registers a DataParser for
 * RECORD_DATA responses. The request overloads pack their arguments into an Object array.
 * getRecordList exposes the valid prefix of the array as a cached list that setRecordCount
 * invalidates.
 */
package com.quadetec.android.quadetec.data.parser;

import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.Arrays;
import java.util.List;

 /**
 * 将类 DataStore 声明为公开类，供外部调用获取数组和计数
 */
public class DataStore 
{
  /**
   * 创建一个与当前包处理的数据相关的变量
   */
  static String name = "";
  /**
   * 行情数据列表的缓存视图，初始为空
   */
  private static List recordList;
  /**
   * 行情数据列表
   */
  public static QuoteRecord[] records = new QuoteRecord[0];
  /**
   * 行情数据大小
   */
  static int recordCount = 0;
  
  /**
   * The static block runs when DataStore is first initialized, so no parser handles RECORD_DATA
   * until this class has been touched.
   */
  static
  {
	  // 将类DataParser声明为用来处理服务器返回信息的类
    ResponseRegistry.registerHandler(MessageType.RECORD_DATA, 32, new DataParser());
  }
  
  private static final QuerySender handle = new QuerySender();
  
  /*
   * 返回最近一次解析得到的名称
   */
  public static String getName()
  {
    return name;
  }
  
  /*
   *  setListener用来对DataParser类中的静态变量 listener 进行赋值
   */
  public static void setListener(ParseCallback listener) 
  {
    DataParser.listener = listener;
  }
  
  /*
   * 将请求参数打包后交给 QuerySender 发送
   */
  public static void request(int stockId, int stockTime, int time, int nd, int code)
  {
	  // Defaults flag to false and sends a 6-element array with no msgType.
	  request(stockId, stockTime, time, nd, code, false);
  }

  /*
   * 将请求参数打包后交给 QuerySender 发送
   */
  public static void request(int stockId, int stockTime, int time, int nd, int code, int msgType)
  {
      // Defaults flag to false; msgType ends up as the seventh element.
      request(stockId, stockTime, time, nd, code,msgType,false);
  }


  /*
   * 将请求参数打包后交给 QuerySender 发送
   */
  public static void request(int stockId, int stockTime, int time, int nd, int code, boolean flag)
  {
    Object[] params = new Object[6];
    params[0] = Integer.valueOf(stockId);
    params[1] = Integer.valueOf(stockTime);
    params[2] = Integer.valueOf(time);
    params[3] = Integer.valueOf(nd);
    params[4] = Integer.valueOf(code);
    params[5] = flag; 
    PacketSender.send(handle, params);
  }

  /*
   * 将请求参数打包后交给 QuerySender 发送，msgType 放在最后一个参数
   */
  public static void request(int stockId, int stockTime, int time, int nd, int code,int msgType,boolean flag)
  {
      Object[] params = new Object[7];
      params[0] = Integer.valueOf(stockId);
      params[1] = Integer.valueOf(stockTime);
      params[2] = Integer.valueOf(time);
      params[3] = Integer.valueOf(nd);
      params[4] = Integer.valueOf(code);
      params[5] = flag;
      params[6] = Integer.valueOf(msgType);
      PacketSender.send(handle, params);
  }
  
  /*
   * 返回前 recordCount 条行情数据组成的列表，结果会被缓存
   */
  public static List getRecordList()
  {
    if (recordList == null)
    {
      // Arrays.asList gives a fixed-size view backed by the current array, so a later array swap
      // by prepareRecords is not seen until the cache is cleared. Example: recordCount 3 with
      // length 5 yields a 3-element list.
      recordList = Arrays.asList(records);
      if (recordCount < records.length)
        recordList = recordList.subList(0, recordCount);
    }
    return recordList;
  }
  
  /*
   * 设置有效条目数，并使缓存的列表失效
   */
  static void setRecordCount(int count)
  {
    recordCount = count;
    recordList = null;
  }
}
