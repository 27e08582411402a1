package com.cyroza.fxbim;

public final class R {
}
