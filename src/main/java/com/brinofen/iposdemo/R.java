package com.brinofen.iposdemo;

public class R {
}
