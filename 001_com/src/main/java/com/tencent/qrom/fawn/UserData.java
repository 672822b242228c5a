package com.tencent.qrom.fawn;

/**
 * Caller-defined data that a request carries unchanged to its callback; subclass it to carry
 * fields. Fawn never looks inside it.
 */
public class UserData {
}
