/*
 * Empty marker type; its instances carry no fields or data.
 */
package com.eldarix.voice.event;

public class TestEvent {

}
