/*
 * Converts a user's balance between JSON and UserBalance as four named accounts: main, bonus,
 * deposit and COD. Each account is a JSON object that maps keys to numbers. write emits the four
 * objects in a fixed order and read accepts the same shape, so the account maps survive a round
 * trip. read ignores any other top-level key.
 */
package app.gson.adapter

import com.garrefen.library.model.UserBalance
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

internal class UserBalanceAdapter : TypeAdapter<UserBalance>() {

    override fun write(out: JsonWriter, value: UserBalance) {
        // An empty account map still produces an empty object, so the output always carries all
        // four keys.
        out.beginObject()
        out.name("main_account").beginObject()
        for (key in value.mainAccount.keys) {
            out.name(key).value(value.mainAccount[key])
        }
        out.endObject()
        out.name("bonus_account").beginObject()
        for (key in value.bonusAccount.keys) {
            out.name(key).value(value.bonusAccount[key])
        }
        out.endObject()
        out.name("deposit_account").beginObject()
        for (key in value.depositAccount.keys) {
            out.name(key).value(value.depositAccount[key])
        }
        out.endObject()
        out.name("cod_account").beginObject()
        for (key in value.codAccount.keys) {
            out.name(key).value(value.codAccount[key])
        }
        out.endObject()
        out.endObject()
    }

    override fun read(`in`: JsonReader): UserBalance {
        val userBalance = UserBalance()

        `in`.beginObject()
        while (`in`.hasNext()) {
            val name = `in`.nextName()
            when (name) {
                "main_account" -> {
                    // Each account is rebuilt from scratch with its keys mapped straight to
                    // doubles, e.g. {"x": 12.5} gives {x=12.5}. A repeated key keeps its last
                    // value, and the capacity of 1 is only a starting size.
                    val mainAccount = HashMap<String, Double>(1)
                    `in`.beginObject()
                    while (`in`.hasNext()) {
                        mainAccount[`in`.nextName()] = `in`.nextDouble()
                    }
                    `in`.endObject()
                    // An account key absent from the JSON leaves that field as the UserBalance
                    // constructor set it.
                    userBalance.mainAccount = mainAccount
                }
                "bonus_account" -> {
                    val bonus = HashMap<String, Double>(1)
                    `in`.beginObject()
                    while (`in`.hasNext()) {
                        bonus[`in`.nextName()] = `in`.nextDouble()
                    }
                    `in`.endObject()
                    userBalance.bonusAccount = bonus
                }
                "deposit_account" -> {
                    val depositAccount = HashMap<String, Double>(1)
                    `in`.beginObject()
                    while (`in`.hasNext()) {
                        depositAccount[`in`.nextName()] = `in`.nextDouble()
                    }
                    `in`.endObject()
                    userBalance.depositAccount = depositAccount
                }
                "cod_account" -> {
                    val cod = HashMap<String, Double>(1)
                    `in`.beginObject()
                    while (`in`.hasNext()) {
                        cod[`in`.nextName()] = `in`.nextDouble()
                    }
                    `in`.endObject()
                    userBalance.codAccount = cod
                }
                else -> `in`.skipValue()
            }
        }
        // Unknown top-level keys were skipped whole, so this closes the balance object itself.
        `in`.endObject()

        return userBalance
    }
}
