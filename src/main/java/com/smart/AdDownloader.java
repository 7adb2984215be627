package com.smart;

/**
 * Downloads the apps that ads offer.
 */
public class AdDownloader {
}
