/*
 * Field-free helpers with no shared state: clock comparisons that print one of three lines,
 * methods that always throw an unchecked exception, factories for new Date objects, static Hello
 * printers and ten-pass empty loops.
 */
package com.dorrania.scan.dummy;

import java.util.Date;

/**
 * Turns off all compiler warnings for this class.
 */
@SuppressWarnings("all")
public class DecoyTasksC {

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Compares two later clock reads against init; with init 2000, a second read of 2000 and a
     * third of 2001, it prints the forward line.
     */
    void checkTimeLapse() {
        long init = System.currentTimeMillis();
        if (System.currentTimeMillis() < init) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == init) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The checked Exception never escapes as is; it leaves as the cause of a RuntimeException.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeOrder() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The parameter is never used; the method prints Hello each time.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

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

    void throwRuntimeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwAndWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date todayDate() { return new Date(); }

    Date newDate() { return new Date(); }

    /**
     * Throws on every call, so code after a call to it never runs.
     */
    void throwStateFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call allocates a separate Date for the moment of the call.
     */
    Date stampDate() { return new Date(); }

    Date dateTimestamp() { return new Date(); }

    Date currentDate() { return new Date(); }

    Date nowDate() { return new Date(); }

    void countToTen() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    void repeatTen() {
        for (int l = 0; l < 10; l++) {
        }
    }

    void iterateTen() {
        for (int step = 0; step < 10; step++) {
        }
    }

    /**
     * Counts index from 0 to 9 over an empty body and returns.
     */
    void spinTenTimes() {
        for (int index = 0; index < 10; index++) {
        }
    }
}
