// Stand-in for the push service's message listener (the push service is not rebuilt).
package com.gartetor.message.push;

public class PushMessageListener {
}
