/*
 * Holds stateless helpers with no fields, so any call order gives the same behavior. The clock
 * methods take a start millisecond and classify two later reads against it into one of three
 * printed lines. The throw methods always raise a RuntimeException, the date methods return new
 * Date objects, the static methods print Hello, and the loop methods run ten empty passes.
 */
package com.dorrania.scan.dummy;

import java.util.Date;

/**
 * Silences every compiler warning in the class.
 */
@SuppressWarnings("all")
public class DecoyTasksD {

    /**
     * The equality branch compares a third read, not the second, so a millisecond tick between the
     * tests sends control to the forward branch.
     */
    void compareTimeEquality() {
        long st = System.currentTimeMillis();
        if (System.currentTimeMillis() < st) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == st) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * New Date per call, set to the current time.
     */
    Date todayDate() { return new Date(); }

    /**
     * Always exits by throwing; the caught Exception becomes the RuntimeException's cause.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwRuntimeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date newDate() { return new Date(); }

    /**
     * args is not read; the output is the single line Hello.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void throwAndWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate() { return new Date(); }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    void inspectTimeFlow() {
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
     * Prints the backwards line only after a wall-clock reset between the first two reads.
     */
    void verifyTimeMonotonic() {
        long setupTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < setupTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == setupTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a fresh Date, so a caller may modify it without affecting other callers.
     */
    Date dateTimestamp() { return new Date(); }

    void checkTimeOrder() {
        long setupTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < setupTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == setupTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date stampDate() { return new Date(); }

    Date nowDate() { return new Date(); }

    /**
     * Same three-way time check, with the start in startTime.
     */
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

    void spinTenTimes() {
        for (int index = 0; index < 10; index++) {
        }
    }

    void countToTen() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    /**
     * Runs step from 0 to 9 with nothing in the body, then returns.
     */
    void iterateTen() {
        for (int step = 0; step < 10; step++) {
        }
    }
}
