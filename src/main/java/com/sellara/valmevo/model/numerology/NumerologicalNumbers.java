/*
 * A Gson model of a profile's core numerology numbers, bound by key through SerializedName and
 * read only through getters. No constructor is declared, so any number missing from the JSON reads
 * as 0. Callers cannot tell a missing number from an actual 0.
 */
package com.sellara.valmevo.model.numerology;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The core numerology numbers of a profile (numero_table style answer). */
public class NumerologicalNumbers {

    @SerializedName("lifepath_number")
    private int lifepath_number;

    @SerializedName("personality_number")
    private int personality_number;

    @SerializedName("expression_number")
    private int expression_number;

    @SerializedName("soul_urge_number")
    private int soul_urge_number;

    @SerializedName("subconscious_self_number")
    private int subconscious_self_number;

    /**
     * This is the only list in the model. When the key is absent it stays null rather than empty,
     * so callers must check it before iterating.
     */
    @SerializedName("challenge_numbers")
    private List<Integer> challenge_numbers;

    public int getLifepath_number() {
        return lifepath_number;
    }

    public int getPersonality_number() {
        return personality_number;
    }

    public int getExpression_number() {
        return expression_number;
    }

    public int getSoul_urge_number() {
        return soul_urge_number;
    }

    public int getSubconscious_self_number() {
        return subconscious_self_number;
    }

    public List<Integer> getChallenge_numbers() {
        return challenge_numbers;
    }
}
