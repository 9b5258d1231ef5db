/*
 * Holds a single lazily created instance handed out by getInstance; the class carries no state or
 * behaviour of its own.
 */
package com.sellara.valmevo.repositories.numerology;

public class BasicNumerologyDetailsRepository {
    private static BasicNumerologyDetailsRepository instance;

    public static BasicNumerologyDetailsRepository getInstance(){
        if(instance == null){
            instance = new BasicNumerologyDetailsRepository();
        }
        return instance;
    }
}
