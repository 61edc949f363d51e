/*
 * Holds one scheduled event's name, start, end, description and thumbnail.
 */
package com.lorlarex.livebox;

public class Schedule {
	
	String event_name;
	String event_start;
	String event_end;
	String event_description;
	String event_thumbnail;

}
