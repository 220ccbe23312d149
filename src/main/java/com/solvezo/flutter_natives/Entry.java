package com.solvezo.flutter_natives;

/**
 * @Description: 入口
 */
public final class Entry {
}
