package com.quadetec.android.quadetec.data.parser;

/*
 * 用于类 DataParser 和 DataStore 调用的回调接口
 */
public abstract interface ParseCallback
{
  /**
   * 首帧数据解析完成后回调
   */
  public abstract void onComplete();
}
