/*
 * Groups values for one month; the constructor allocates pasaranIndexes and hijriDates with seven
 * slots each.
 */
package com.obvevan.calendar;

class MonthData {
	
	int row;
	int dayCount;
	
	int[] pasaranIndexes;
	
	String[] dayNumbers;
	
	IntArrayHolder[] hijriDates;
	
	
    MonthData() {
		pasaranIndexes = new int[7];
		
		hijriDates = new IntArrayHolder[7];
	}
	
	
}
