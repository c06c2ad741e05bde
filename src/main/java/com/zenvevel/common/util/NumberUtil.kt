/*
 * Rounding and formatting helpers built on BigDecimal with HALF_UP rounding. The Float and String
 * overloads widen or parse to Double and delegate to the Double versions. setDecimalNoZero chains
 * setDecimalScale and setNoZero, and getPercentDouble2 chains decimalDivide and decimalMultiply.
 * getWarnLevel finds which threshold band a value falls into.
 */
package com.zenvevel.common.util

import java.math.BigDecimal
import java.math.RoundingMode

class NumberUtil {
    companion object {
        //四舍五入
        fun getFormatDouble(number: Double, scale: Int): Double {
            val bg = BigDecimal.valueOf(number)
            // HALF_UP is applied to the shortest decimal form of the double, so 2.345 at scale 2
            // gives 2.35.
            return bg.setScale(scale, RoundingMode.HALF_UP).toDouble()
        }

        fun getFormatFloat(number: Double, scale: Int): Float {
            val bg = BigDecimal.valueOf(number)
            return bg.setScale(scale, RoundingMode.HALF_UP).toFloat()
        }

        /**
         * A Float widened to Double keeps its binary error, so BigDecimal.valueOf sees extra
         * digits rather than the float's short decimal text. Non-numeric text in the String
         * overloads throws NumberFormatException.
         */
        fun getFormatDouble(number: Float, scale: Int): Double {
            return getFormatDouble(number.toDouble(), scale)
        }

        fun getFormatDouble(number: String, scale: Int): Double {
            return getFormatDouble(number.toDouble(), scale)
        }

        fun getFormatFloat(number: Float, scale: Int): Float {
            return getFormatFloat(number.toDouble(), scale)
        }

        fun getFormatFloat(number: String, scale: Int): Float {
            return getFormatFloat(number.toDouble(), scale)
        }

        //四舍五入指定位小数
        fun setDecimalScale(num: Double, scale: Int): BigDecimal {
            val bigDecimal = BigDecimal.valueOf(num)
            return bigDecimal.setScale(scale, RoundingMode.HALF_UP) //四舍五入
        }

        //去掉小数最后的0
        fun setNoZero(s: String): String {
            var ss = s
            // Only strings with a dot after the first character are trimmed, so "100" stays whole.
            // For example, "2.500" becomes "2.5", and "3.000" becomes "3." and then "3".
            if (s.indexOf(".") > 0) {
                //正则表达
                val regex = "0+?$" //去掉多余的0
                val regex2 = "[.]$" //如最后一位为.，则去掉无意义的.
                ss = s.replace(regex.toRegex(), "")
                ss = ss.replace(regex2.toRegex(), "")
            }
            return ss
        }

        //四舍五入指定位小数
        fun setDecimalNoZero(num: Double, scale: Int): String {
            val bigDecimal = setDecimalScale(num, scale)
            val s = bigDecimal.toString()
            return setNoZero(s)
        }

        //乘
        fun decimalMultiply(big1: BigDecimal, big2: BigDecimal, scale: Int): BigDecimal {
            val bigDecimal = big1.multiply(big2)
            return bigDecimal.setScale(scale, RoundingMode.HALF_UP) //四舍五入
        }

        //除
        fun decimalDivide(big1: BigDecimal, big2: BigDecimal, scale: Int): BigDecimal {
            // The int argument is BigDecimal's legacy half-up rounding-mode constant. A zero
            // divisor throws ArithmeticException.
            val bigDecimal = big1.divide(big2, scale, 4) //四舍五入
            return bigDecimal
        }

        /*
         * col 报警等级集合
         *
         * return num到的等级对应颜色在col中的下标
         */
        fun getWarnLevel(number: Double, col: List<Double>): kotlin.Pair<Double, Int> {
            val sorted = col.sorted()
            var i = 0
            // An empty col throws here. A value below every threshold returns itself with index
            // -1: for example, 50 against [80,60,90] gives (50.0, -1).
            if (number < sorted[0]) return kotlin.Pair(number, -1)
            // Duplicate thresholds keep the index of their last occurrence in col.
            val m = HashMap<Double, Int>().apply {
                col.forEachIndexed { index, f ->
                    put(f, index)
                }
            }
            sorted.forEach { f ->
                if (i < sorted.size - 1) {
                    // Returns the lower bound of the band containing number, so a value equal
                    // to a threshold takes that threshold's band. With col [80,60,90] and number
                    // 70, the result is (60.0, 1).
                    if (number >= f && number < sorted[i + 1]) return kotlin.Pair(f, m[f] ?: -1)
                }
                i++
            }
            // Values at or above the highest threshold land here: 95 against [80,60,90] gives
            // (90.0, 2).
            return kotlin.Pair(sorted[sorted.size - 1], m[sorted[sorted.size - 1]] ?: -1)
        }

        fun getPercentDouble2(
            d1: Double?,
            d2: Double?,
            format: Int = 4,
            scale: Int = 4,
        ): Double {
            // A null or zero d1 gives 0.0, and a null d2 or a d1 at or above d2 caps at 100.0.
            // Otherwise d1/d2 is rounded to scale places, then multiplied by 100 and rounded to
            // format places: 1 and 3 give 0.3333, then 33.33.
            return if (d1 == null || d1 == 0.0) 0.0
            else if (d2 == null || (d1 == 0.0 && d2 > 0) || d1 >= d2) 100.0
            else decimalMultiply(decimalDivide(BigDecimal(d1), BigDecimal(d2), scale), BigDecimal(100), format).toDouble()
        }
    }
}
