package com.obreria.radar.multidex;

public final class R {
}
