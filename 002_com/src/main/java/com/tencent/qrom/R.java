package com.tencent.qrom;

public final class R
{
  public R()
  {
  }

}
