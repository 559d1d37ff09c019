-- Stand-in (test only): the tables and views of the app's ERP database that the app's SQL names
-- (spelled as the app spells them), for the server stand-in on H2 in MSSQLServer mode.

CREATE TABLE Account (
  AccountID varchar(50) PRIMARY KEY, AccountName varchar(200), AccountType varchar(50), AccountSubType varchar(50),
  Address1 varchar(200), Address2 varchar(200), Address3 varchar(200), Address4 varchar(200), Pin varchar(20),
  Phone1 varchar(50), Phone2 varchar(50), Mobile varchar(50), EmailID varchar(100), WebSite varchar(100),
  LoginID varchar(50), LoginPassword varchar(50), AppNotificationTokenNo varchar(500),
  VAT varchar(50), CSTNo varchar(50), PAN varchar(50), GSTIN varchar(50), StateID varchar(50),
  ContactPerson varchar(100), ContactPersonDesig varchar(100), ContactPersonMobile varchar(50), ContactPersonEmail varchar(100), ContactPersonSkype varchar(100),
  ContactPerson1 varchar(100), ContactPersonDesig1 varchar(100), ContactPersonMobile1 varchar(50), ContactPersonEmail1 varchar(100), ContactPersonSkype1 varchar(100),
  ContactPerson2 varchar(100), ContactPersonDesig2 varchar(100), ContactPersonMobile2 varchar(50), ContactPersonEmail2 varchar(100), ContactPersonSkype2 varchar(100),
  DirectorName varchar(100), DirectorMobile varchar(50), DirectorEmail varchar(100), DirectorSkype varchar(100),
  NumberOfStaff int, NumberOfWorkers int, JobWorkType varchar(100), WeeklyOffDay varchar(20), WorkingHours varchar(50)
);

CREATE TABLE UserLog (
  UserLogID varchar(50) PRIMARY KEY, UserID varchar(50), LoginDateTime datetime, PCName varchar(100),
  IPAddress varchar(100), AppName varchar(100)
);

CREATE TABLE JobOrder (JobOrderID varchar(50) PRIMARY KEY, JobOrderNo varchar(50));

CREATE TABLE JobOrderComponents (
  JobOrderComponentsID varchar(50) PRIMARY KEY, JobOrderID varchar(50), DrawingNo varchar(50), Revision varchar(20),
  ComponentCode varchar(50)
);

CREATE TABLE JobOrderComponentsProcess (
  JobOrderComponentsProcessID varchar(50) PRIMARY KEY, JobOrderComponentsID varchar(50), ProcessesNameInStage varchar(500)
);

CREATE TABLE PurchaseOrder (
  PurchaseOrderID varchar(50) PRIMARY KEY, PurchaseOrderNo varchar(50), Filename varchar(200), PurchaseOrderDate datetime,
  PurchaseOrderType varchar(50), PurchaseReqID varchar(50), JobOrderID varchar(50), SupplierID varchar(50),
  Address varchar(500), DeliveryAt varchar(200), TotalAmount decimal(18,2), Remarks varchar(max),
  PoAccepetedByID varchar(50), PoAcceptedOn datetime, PoAcceptanceRemarks varchar(max)
);

CREATE TABLE PurchaseOrderDtls (
  PurchaseOrderDtlsID varchar(50) PRIMARY KEY, PurchaseOrderID varchar(50), JobOrderComponentsID varchar(50),
  JobOrderComponentsProcessID varchar(50), Seq int, Status varchar(20), BoughtOutType varchar(50),
  BoughtOutSubType varchar(50), BoughtOutCode varchar(50), BoughtOutName varchar(200), UnitCode varchar(20),
  SupplierCode varchar(50), Priority varchar(20), Remarks varchar(max), Quantity decimal(18,3), Rate decimal(18,2),
  Amount decimal(18,2), Discount decimal(18,2), ExpectedOn datetime, DeliveryDate datetime,
  DeliveryStatusByVendor varchar(50), DeliveryRemarksByVendor varchar(max), DeliveryStatusUpdatedOn datetime,
  RemarksBySupplier varchar(max), RemarksUpdatedOn datetime
);

CREATE TABLE GrnDtls (
  GrnDtlsID varchar(50) PRIMARY KEY, PurchaseOrderID varchar(50), PartNumber varchar(50), OkQty decimal(18,3)
);

CREATE TABLE Notification (
  NotificationID varchar(50) PRIMARY KEY, JobOrderComponentsID varchar(50), NotificationDate datetime,
  NotifcationFrom varchar(200), SupplierID varchar(50), RefType varchar(50), ReferanceID varchar(50),
  Message varchar(max), UserID varchar(50), ReadStatus bit, ReadByID varchar(50), ReadOn datetime
);

CREATE TABLE Attachements (
  AttachementsID varchar(50) PRIMARY KEY, AttachementType varchar(50), RefDocumentID varchar(50), SrNo int,
  FileName varchar(200), FilePath varchar(500), Description varchar(500), Sensitivity varchar(50),
  AttachedBy varchar(50), AttachedOn datetime, CancelledByID varchar(50), CancelledOn datetime
);

CREATE TABLE AccountToolRoom (
  AccountToolRoomID varchar(50) PRIMARY KEY, AccountID varchar(50), Machines varchar(200), Make varchar(200),
  Capacity varchar(200), Qty int, ImageCunt int
);

CREATE TABLE AccountInspectionsetup (
  AccountInspectionSetupID varchar(50) PRIMARY KEY, AccountID varchar(50), Description varchar(200),
  Range varchar(100), Acceptance varchar(100), Make varchar(200), ImageCount int
);

CREATE TABLE ProcessType (ProcessTypeID varchar(50) PRIMARY KEY, ProcessType varchar(100));

CREATE TABLE Process (ProcessID varchar(50) PRIMARY KEY, ProcessName varchar(100), ProcessTypeID varchar(50));

CREATE TABLE AccountProcessRate (
  AccountProcessID varchar(50) PRIMARY KEY, AccountID varchar(50), ProcessID varchar(50), ProcessRate decimal(18,2),
  ProcessRateUnit varchar(20)
);

CREATE TABLE Material (
  MaterialID varchar(50) PRIMARY KEY, MaterialName varchar(100), Density decimal(18,3), DensityUnit varchar(20)
);

CREATE TABLE VendorQuotation (
  VendorQuotationID varchar(50) PRIMARY KEY, EnquiryID varchar(50), EnquiryNo varchar(50), EnquiryDate datetime,
  AccountID varchar(50), JobOrderID varchar(50), JobOrderComponentsID varchar(50), JobOrderComponentsProcessID varchar(50),
  DrawingNo varchar(50), Revision varchar(20), Quantity int, WithMaterial_JobWork varchar(50), QuotationNo varchar(50),
  QuotationDate datetime, JobType varchar(50), QuotationDescription varchar(max), TotalRMWeight decimal(18,3),
  RMAmount decimal(18,3), TotalJobWorkAmount decimal(18,2), TotalAmount decimal(18,2), DeliveryTime int,
  Remarks varchar(max), CreatedByID varchar(50), CreatedOn datetime, Status varchar(20)
);

CREATE TABLE VendorQuotationDtls (
  VendorQuotationDtlsID varchar(50) PRIMARY KEY, VendorQuotationID varchar(50), JobTicketNo varchar(50),
  JobOrderID varchar(50), JobOrderComponentsID varchar(50), JobOrderComponentsProcessID varchar(50),
  DrawingNo varchar(50), WithMaterial_JobWork varchar(50), Quantity int, TotalRMWeight decimal(18,3),
  RMAmount decimal(18,3), TotalJobWorkAmount decimal(18,2), TotalAmount decimal(18,2), DeliveryTime int,
  Remarks varchar(max)
);

CREATE TABLE VendorQuotationMaterils (
  VendorQuotationMaterilsID varchar(50) PRIMARY KEY, VendorQuotationID varchar(50), Seq int, MaterialID varchar(50),
  MaterialDensity decimal(18,3), DensityUnit varchar(20), CrossSection varchar(50), Qty int,
  ThicknessInMm decimal(18,3), WidthInMm decimal(18,3), LengthInMm decimal(18,3), Weight decimal(18,3),
  TotalWeight decimal(18,3), Rate decimal(18,2), Amount decimal(18,2), Remarks varchar(max), Size varchar(100)
);

-- one row per purchase order line, with its drawing number
CREATE VIEW vGRNEntry AS
SELECT POD.PurchaseOrderDtlsID, POD.PurchaseOrderID, JOC.DrawingNo
FROM PurchaseOrderDtls AS POD LEFT OUTER JOIN JobOrderComponents AS JOC ON POD.JobOrderComponentsID = JOC.JobOrderComponentsID;

-- one row per purchase order line: Expr1 = ordered quantity, RecdQty = received (GRN) quantity or NULL
CREATE VIEW vVendorAppPOSummery AS
SELECT PO.PurchaseOrderID, A.AccountName AS Supplier, JOC.DrawingNo, PO.PurchaseOrderNo, PO.PurchaseOrderDate,
  PO.SupplierID, A.AccountSubType, JOC.ComponentCode, JOC.Revision, POD.Status, POD.Rate, POD.DeliveryDate,
  POD.DeliveryStatusByVendor, CAST(POD.Quantity AS int) AS Expr1,
  (SELECT CAST(SUM(G.OkQty) AS int) FROM GrnDtls AS G
    WHERE G.PurchaseOrderID = PO.PurchaseOrderID AND G.PartNumber = JOC.DrawingNo) AS RecdQty,
  POD.Priority
FROM PurchaseOrder AS PO INNER JOIN PurchaseOrderDtls AS POD ON PO.PurchaseOrderID = POD.PurchaseOrderID
  INNER JOIN Account AS A ON PO.SupplierID = A.AccountID
  LEFT OUTER JOIN JobOrderComponents AS JOC ON POD.JobOrderComponentsID = JOC.JobOrderComponentsID;
