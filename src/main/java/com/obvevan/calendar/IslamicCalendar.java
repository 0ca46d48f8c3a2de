/*
 * Lays out one Gregorian month as week rows and gives each day a five-day cycle index and a Hijri
 * date. Days are counted from year 1 using Julian leap years before 1582 and Gregorian ones after.
 * The week and cycle positions are that count taken mod 7 and mod 5. setCalendarOffsets replaces
 * two entries used by daysBeforeYear and the Hijri year estimate, so it must run before
 * buildMonthWeeks to affect its result.
 */
package com.obvevan.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IslamicCalendar {

    /**
     * Entries 0 to 2 are the divisors of the Gregorian leap rule. Entry 3 seeds the day counts
     * after 2009, and entry 4 is added in the Hijri year estimate.
     */
    private int[] calendarOffsets={4,100,400,135990,10646};
    private int weekStartDay=Calendar.SUNDAY;

    IslamicCalendar(int firstDayOfWeek){
        weekStartDay=firstDayOfWeek;
    }

    private double julianDayFromIslamic(double year,double month,double day){
        return day+Math.ceil(29.5*(month-1))+(year-1)*354+Math.floor((3+(11*year))/30)+1948439.5-1;
    }

    private double gregorianToJulianDay(int year,int month,int day){
        double y=(double)365.0*(double)(year-1);
        return y+Math.floor((year-1)/4)+(-Math.floor((year-1)/100))+Math.floor((year-1)/400)+Math.floor((((double)(367*month)-(double)362)/12)+(month<=2?0:(isLeapYear(year)?-1:-2))+day)+1721424.5;
    }

    private int[] julianDayToIslamic(int year,int month,int day){
        // month is one-based here; the Gregorian date becomes a day number ending in .5.
        double jDay=Math.floor(gregorianToJulianDay(year,month,day))+0.5;
        int y=(int)Math.floor(((30*(jDay-1948439.5))+calendarOffsets[4])/10631);
        // The month is estimated from the days past the year's start and capped at 12; the day is
        // the distance from that month's first day plus one.
        int m=Math.min(12,(int)Math.ceil((jDay-(29+julianDayFromIslamic(y,1,1)))/29.5)+1);
        int d=(int)(jDay-julianDayFromIslamic(y,m,1)+1);
        return new int[]{y,m,d};
    }

    /**
     * Returns the days through the end of year: counted from year 1, or from 2010 on top of
     * calendarOffsets[3] when year is past 2009. From 1582 on, 10 days are removed.
     */
    private int daysBeforeYear(int year){
        int prefixDays=0;
        int startYear=1;
        if(year>2009){
            prefixDays=calendarOffsets[3];
            startYear=2010;
        }

        for(int i=startYear;i<=year;i++){
            prefixDays += daysInYear(i);
        }
        if(year >= 1582){
            prefixDays -=10;
        }
        return prefixDays;
    }

    int daysInYear(int year){
        return daysBeforeMonth(isLeapYear(year),12);
    }

    int daysBeforeMonth(boolean isLeap,int month){
        int prefixDays=0;
        // Sums zero-based months 0 to month-1: for month 2 in a leap year it adds 29 then 31,
        // giving 60; month 12 gives the length of the year.
        while(month-->0){
            prefixDays=prefixDays+daysInMonth(isLeap,month);
        }
        return prefixDays;
    }

    public void setCalendarOffsets(int i,int c){
        calendarOffsets[3]=147900+(int)((2*i)+(2*c)+(4*i*c));
        calendarOffsets[4]=-6194+(int)(23*i)+(int)(17*i);
    }

    public MonthData[] buildMonthWeeks(int year,int mo,List<Integer> hijriMonths){
        int monthPrefixDays=daysBeforeYear(year-1);

        int currentMonth=mo-1;

        boolean isLeapYear=isLeapYear(year);
        monthPrefixDays=monthPrefixDays+daysBeforeMonth(isLeapYear, currentMonth);
        int totalMonthDays=daysInMonth(isLeapYear, currentMonth);

        // i runs over absolute day numbers, so i%7 and i%5 carry across month boundaries.
        int dayCount=monthPrefixDays+1;

        int lastDay=dayCount+totalMonthDays;

        int j=0;
        int k=0;
        int[] pasaran=new int[7];
        MonthData[] monthData=new MonthData[6];
        ArrayList<IntArrayHolder> days=new ArrayList<>();
        String buffer="";
        int daysInRow=0;
        for(int i=dayCount;i<lastDay;i++){
            int day=i-monthPrefixDays;
            int dayOfWeek=i%7;
            // pasaran stores i%5 per day, the index in the five-day market cycle.
            pasaran[j++]=i%5;

            buffer=buffer+day+" ";

            IntArrayHolder ih=new IntArrayHolder();
            ih.values=julianDayToIslamic(year,mo,day);
            days.add(ih);
            // Only the first and last days add their Hijri month to the caller's list, which is
            // appended to and never cleared here.
            if(day==1||day==totalMonthDays){
                hijriMonths.add(ih.values[1]);
            }
            daysInRow++;
            // A row closes on the day whose number mod 7 equals weekStartDay. The leftover days
            // form a final row, and unused slots of the six stay null.
            if(dayOfWeek==weekStartDay){
                MonthData md=new MonthData();

                // The row holds its number of days and its index in the month.
                md.dayCount=daysInRow;
                // A buffer of 1 2 3 splits into 1, 2 and 3; the trailing space adds no empty
                // entry.
                md.dayNumbers=buffer.split(" ");

                md.row=k;
                for(int x=0;x<j;x++){
                    md.pasaranIndexes[x]=pasaran[x];
                }
                for(int n=0;n<days.size();n++){
                    md.hijriDates[n]=new IntArrayHolder(days.get(n).values);
                }
                days.clear();
                monthData[k]=md;
                j=0;
                k++;
                daysInRow=0;
                buffer="";
            }
        }
        MonthData md=new MonthData();
        md.dayCount=daysInRow;
        md.dayNumbers=buffer.split(" ");

        md.row=k;
        for(int x=0;x<j;x++){
            md.pasaranIndexes[x]=pasaran[x];
        }
        for(int n=0;n<days.size();n++){
            md.hijriDates[n]=days.get(n);
        }
        monthData[k]=md;
        return monthData;
    }

    int daysInMonth(boolean isLeap,int month){
        if(month!=1){
            return CalendarConstants.monthDays[month];
        }else {
            if(isLeap){
                return 29;
            }else
                return 28;
        }
    }

    public boolean isLeapYear(int y){
        if(y>1581){
            return isGregorianLeapYear(y);
        }else {
            return isJulianLeapYear(y);
        }
    }

    public boolean isJulianLeapYear(int year){
        return year%4==0;
    }

    public boolean isGregorianLeapYear(int year){
        boolean a=year%calendarOffsets[0]==0;
        boolean b=year%calendarOffsets[1]!=0;
        boolean c=year%calendarOffsets[2]==0;
        return((a&&b)||c);
    }
}
