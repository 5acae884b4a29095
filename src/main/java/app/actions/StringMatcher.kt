/*
 * Lets two strings be passed as a function call that forwards them to matches on the bound
 * StringHelper receiver and returns its result.
 */
package app.actions

import app.text.StringHelper
import kotlin.jvm.internal.FunctionReference

class StringMatcher(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReference(arity, receiver, owner, name, signature, flags), Function2<String, String, Any?> {
    override fun invoke(p1: String, p2: String): Any? {
        return (receiver as StringHelper).matches(p1, p2)
    }
}
