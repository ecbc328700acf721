/*
 * Groups self-contained helpers with no fields, so calls share no state and may run in any order.
 * The clock methods compare fresh millisecond reads against a captured start and print one of
 * three lines. The throw methods always end in an unchecked exception, the date methods return a
 * new Date, the static methods print one fixed line, and the loop methods count to ten.
 */
package com.dorrania.scan.dummy;

import java.util.Date;

/**
 * Silences every compiler warning for the whole class.
 */
@SuppressWarnings("all")
public class DecoyTasksA {

    /**
     * Each branch test reads the clock again: with a start of 1000 and a second read of 1000, the
     * else-if may read 1001 and print the forward line.
     */
    void compareTimeOrder() {
        long startTime = System.currentTimeMillis();
        // Holds only if the system wall clock was set back after the start read.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns normally; callers receive a RuntimeException whose getCause is the checked
     * Exception with message Failed.
     */
    void throwAndWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void reportTimeState() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every call yields a distinct Date set to that moment.
     */
    Date todayDate() { return new Date(); }

    /**
     * The args array is never read, so null input still prints Hello.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate() { return new Date(); }

    void inspectTimeFlow() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void compareTimeWithNow() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    void throwRuntimeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    Date newDate() { return new Date(); }

    Date dateSnapshot() { return new Date(); }

    Date nowDate() { return new Date(); }

    void countToTen() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    void iterateTen() {
        for (int num = 0; num < 10; num++) {
        }
    }

    /**
     * Ten empty passes, i from 0 to 9; it returns with no output.
     */
    void spinTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
