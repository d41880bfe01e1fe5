/*
 * Holds an amount in fen, a hundredth of a yuan. Each arithmetic method returns a new instance and
 * leaves this one unchanged.
 */
package com.dalritor.game.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

public class SGMoneyUtils {
    private BigDecimal rmbFen;

    public BigDecimal valueOfRMBFen(){
        return this.rmbFen;
    }

    public String valueOfRMBYuanAsFloatString(){
        return String.format(Locale.CHINA, "%.2f", valueOfRMBYuan().floatValue());
    }

    public BigDecimal valueOfRMBYuan(){
        // Dividing by 100 always terminates, so no MathContext is needed; 1999 fen gives 19.99.
        return this.rmbFen.divide(new BigDecimal(100));
    }

    public static SGMoneyUtils createFromRMBFen(BigDecimal m){
        return new SGMoneyUtils(m);
    }

    public static SGMoneyUtils createFromRMBYuan(BigDecimal m){
        return new SGMoneyUtils(m.multiply(new BigDecimal(100)));
    }

    private SGMoneyUtils(BigDecimal m){
        this.rmbFen = m;
    }

    public SGMoneyUtils multiply(BigDecimal x){
        return new SGMoneyUtils(this.rmbFen.multiply(x));
    }

    public SGMoneyUtils divide(BigDecimal x){
        // A non-terminating quotient, as with 100 / 3, is rounded to 34 significant digits.
        return new SGMoneyUtils(this.rmbFen.divide(x, MathContext.DECIMAL128));
    }

    /**
     * Gives the ratio of two amounts to two significant digits, rounding half down: 100 by 300
     * gives 0.33, and 2000 by 300 gives 6.7. A zero divisor throws ArithmeticException.
     */
    public BigDecimal divide(SGMoneyUtils x){
        MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);
        return this.rmbFen.divide(x.rmbFen, mc);
    }

    public SGMoneyUtils substract(BigDecimal x){
        return new SGMoneyUtils(this.rmbFen.subtract(x));
    }
}
