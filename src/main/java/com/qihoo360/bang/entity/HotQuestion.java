package com.qihoo360.bang.entity;

/**
 * A group of hot questions.
 */
public class HotQuestion {
}
