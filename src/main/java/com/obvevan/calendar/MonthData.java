package com.obvevan.calendar;

class MonthData {
	
	int month;
	int year;
	
	int[] dayColors;
	
	String[] dayNames;
	
	IntArrayHolder[] dayEvents;
	
	
    /**
     * Seven slots per array, one for each weekday.
     */
    MonthData() {
		dayColors = new int[7];
		
		dayEvents = new IntArrayHolder[7];
	}
	
	
}
