package com.easemob.chat;

import java.io.Serializable;

/**
 * Stand-in for the Easemob chat SDK's MessageBody (the SDK is not available): what a message
 * carries.
 */
public abstract class MessageBody implements Serializable {
}
