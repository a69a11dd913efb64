// Stand-in for the AWS Kinesis Firehose recorder, which no package registry here serves. The app only
// holds a reference to one (telemetry.FirehoseRecorderHolder) and calls none of its members.
package com.amazonaws.mobileconnectors.kinesis.kinesisrecorder;

public class KinesisFirehoseRecorder {
}
