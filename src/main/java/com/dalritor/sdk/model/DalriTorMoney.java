package com.dalritor.sdk.model;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * @Description: 金额类，以分为单位保存
 */
public class DalriTorMoney {

    private static final long serialVersionUID = 1L;

    /**
     * the value of rmbFen.
     */
    private BigDecimal rmbFen;

    /**
     * constructed with rmbFen, the initial value of the object.
     * @param rmbFen rmb in fen.
     */
    private DalriTorMoney(BigDecimal rmbFen) {
        this.rmbFen = rmbFen;
    }

    /**
     * to get the value of rmbFen.
     */
    public BigDecimal valueOfRMBFen() {
        return rmbFen;
    }

    /**
     * to get the value of rmbYuan as a string with two decimals.
     */
    public String valueOfRMBYuanAsFloatString() {
        // For example, 12345 fen gives "123.45". The value passes through float, so amounts beyond
        // float precision are rounded before formatting.
        float floatValue = valueOfRMBYuan().floatValue();
        return String.format(Locale.CHINA, "%.2f", floatValue);
    }

    /**
     * to get the value of rmbYuan.
     */
    public BigDecimal valueOfRMBYuan() {
        // Dividing by 100 always terminates, so this never throws. For example, 12345 fen becomes
        // 123.45 yuan.
        return rmbFen.divide(new BigDecimal(100));
    }

    /**
     * create a DalriTorMoney instance from rmbFen.
     * @param rmbFen in fen
     * @return the DalriTorMoney instance initialized with rmb.
     */
    public static DalriTorMoney createFromRMBFen(BigDecimal rmbFen) {
        return new DalriTorMoney(rmbFen);
    }

    /**
     * create a DalriTorMoney instance from rmbYuan.
     * @param rmbYuan in Yuan
     * @return the DalriTorMoney instance initialized with rmb.
     */
    public static DalriTorMoney createFromRMBYuan(BigDecimal rmbYuan) {
        // For example, 1.5 yuan becomes 150.0 fen. The scale of the input is kept.
        return new DalriTorMoney(rmbYuan.multiply(new BigDecimal(100)));
    }

    /**
     * to multiply the value.
     * @param m the value to multiply the DalriTorMoney
     * @return a new multiply DalriTorMoney
     */
    public DalriTorMoney multiply(BigDecimal m) {
        return new DalriTorMoney(rmbFen.multiply(m));
    }

    /**
     * to divide the value.
     * @param m the value to divide the DalriTorMoney
     * @return a new divide DalriTorMoney
     */
    public DalriTorMoney divide(BigDecimal m) {
        // Without a MathContext, a quotient that does not terminate, such as 100 / 3, throws
        // ArithmeticException.
        return new DalriTorMoney(rmbFen.divide(m));
    }

    /**
     * to divide the value, keeping two significant digits.
     * @param money the money to divide
     * @return the divided value
     */
    public BigDecimal divide(DalriTorMoney money) {
        // This keeps two significant digits, not two decimals. For example, 200 / 300 gives 0.67
        // and 100000 / 3 gives 3.3E+4. A zero divisor throws.
        MathContext mc = new MathContext(2, RoundingMode.HALF_DOWN);

        return rmbFen.divide(money.rmbFen, mc);
    }

    /**
     * to substract the value.
     * @param m the value to substract the DalriTorMoney
     * @return a new substract DalriTorMoney
     */
    public DalriTorMoney substract(BigDecimal m) {
        // m is taken in fen, not yuan.
        return new DalriTorMoney(rmbFen.subtract(m));
    }
}
