package com.hp.jmeter.cache;

public abstract class Unit {
}
