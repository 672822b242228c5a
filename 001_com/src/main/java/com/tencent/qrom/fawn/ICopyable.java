/*
 * A contract for objects that return a copy of themselves through copy().
 */
package com.tencent.qrom.fawn;

/**
 * 可复制的接口
 *
 */
public interface ICopyable {

    ICopyable copy();

}
