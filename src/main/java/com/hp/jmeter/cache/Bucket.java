package com.hp.jmeter.cache;

public class Bucket {
}
