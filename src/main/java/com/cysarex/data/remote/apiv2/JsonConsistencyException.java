/*
 * Defines an unchecked exception type that carries no message or fields.
 */
package com.cysarex.data.remote.apiv2;

public class JsonConsistencyException extends RuntimeException{
}
