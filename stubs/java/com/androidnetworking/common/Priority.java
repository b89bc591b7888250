// Stand-in for the AndroidNetworking library: request priorities, used as the worker thread's priority.
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
