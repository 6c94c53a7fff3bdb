package com.almevel.mumu.wrong.event;

/**
 * 错题选择变化
 */
public class WrongChangedEvent {
}
