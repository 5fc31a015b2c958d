package com.valrevik;

public final class R {
}
